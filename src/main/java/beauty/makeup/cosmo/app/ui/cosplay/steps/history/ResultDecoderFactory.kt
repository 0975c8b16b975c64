package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import coil.ImageLoader
import coil.decode.Decoder
import coil.decode.s_2
import coil.fetch.SourceResult
import coil.request.Options

class ResultDecoderFactory : Decoder.Factory {

    /**
     * Every source goes to s_2 without its type being checked first.
     */
    override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
        val decoder = s_2(result.source, options)
        return decoder
    }
}
