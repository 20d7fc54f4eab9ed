package image.request;

/**
 * A concrete final subclass that fixes the self type of TranscodeRequestBase to this class.
 */
public final class TranscodeRequestBuilder<TranscodeType> extends TranscodeRequestBase<TranscodeRequestBuilder<TranscodeType>, TranscodeType>{
}
