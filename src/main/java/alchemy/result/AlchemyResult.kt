package alchemy.result

import com.elvalia.aifilterslib.operations.alchemy.usecase.alchemy.error.AlchemyError

//Result of the Alchemy
sealed class AlchemyResult {
    //Alchemy succeeded, holds the result URL
    data class Success(val resultUrl: String) : AlchemyResult()

    //Alchemy Failed
    data class Failed(val error: AlchemyError) : AlchemyResult()
}
