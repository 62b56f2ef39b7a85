/*
 * Converts F to T and may throw IOException; the nested factory supplies a ResponseBody converter
 * for each Type.
 */
package app.callback;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public interface Converter<F, T> {

    T convert(F value) throws IOException;

    abstract class ConverterFactory {
        public abstract Converter<ResponseBody, ?> converterFor(Type type);

        public abstract Object fromJson(String json, Type type);
    }
}
