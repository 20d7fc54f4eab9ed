package image.request;

import com.bumptech.glide.TransitionOptions;

/**
 * A concrete final subclass that fixes the self type of TranscodeRequestBase to this class.
 * TranscodeRequestBase is Glide's TransitionOptions.
 */
public final class TranscodeRequestBuilder<TranscodeType> extends TransitionOptions<TranscodeRequestBuilder<TranscodeType>, TranscodeType>{
}
