package app.net.convert;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.f_2;
import l.s;

import okhttp3.ResponseBody;

/**
 * 响应体为空时返回 null，否则交给下一个转换器
 */
public class EmptyBodyConverterFactory extends f_2.a {

    @Override
    public f_2<ResponseBody, ?> a(final Type type, Annotation[] annotations, final s retrofit) {
        final f_2<ResponseBody, ?> delegate = retrofit.a(this, type, annotations);
        return new f_2<ResponseBody, Object>() {
            @Override
            public Object a(ResponseBody value) throws IOException {
                // A declared length of 0 yields null without touching the delegate. An unknown
                // length (-1) still goes to the delegate, so that path can still fail on an empty
                // body.
                if (value.contentLength() == 0) return null;
                return delegate.a(value);
            }
        };
    }
}
