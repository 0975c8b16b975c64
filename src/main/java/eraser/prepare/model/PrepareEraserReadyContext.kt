package eraser.prepare.model

import java.io.Serializable

/**
 * The context the eraser's READY_TO_MASK state carries once the uploaded image is ready for masking.
 * Nothing reads a field of it: its presence marks the state as ready.
 */
class PrepareEraserReadyContext : Serializable
