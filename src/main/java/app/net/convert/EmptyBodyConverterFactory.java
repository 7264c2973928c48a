/*
 * Retrofit converter factory that turns a zero-length response body into null and hands every
 * other body to the next matching converter.
 */
package app.net.convert;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

import okhttp3.ResponseBody;

/**
 * 响应体为空时返回 null，否则交给下一个转换器
 */
public class EmptyBodyConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, final Retrofit retrofit) {
        // nextResponseBodyConverter only searches factories registered after this one, so this
        // factory must be added before the converter that does the real parsing.
        final Converter<ResponseBody, ?> delegate = retrofit.nextResponseBodyConverter(this, type, annotations);
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                // An unknown length (-1) does not count as empty and still goes to the delegate.
                if (value.contentLength() == 0) return null;
                return delegate.convert(value);
            }
        };
    }
}
