package beauty.makeup.cosmo.app.ui.cosplay.steps.history

import coil.ImageLoader
import coil.decode.Decoder
import coil.decode.VideoFrameDecoder
import coil.fetch.SourceResult
import coil.request.Options

class ResultDecoderFactory : Decoder.Factory {

    /**
     * Every source goes to VideoFrameDecoder without its type being checked first.
     */
    override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? {
        val decoder = VideoFrameDecoder(result.source, options)
        return decoder
    }
}
