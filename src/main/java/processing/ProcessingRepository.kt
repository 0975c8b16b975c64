package processing

import com.elvalia.aieraserlib.operations.eraser.datasource.local.processing.EraserProcessingLocalDataSource

/**
 * The eraser process in progress, shared by the prepare and apply use cases through the local
 * data source.
 */
class ProcessingRepository(
    val dataSource: EraserProcessingLocalDataSource,
)
