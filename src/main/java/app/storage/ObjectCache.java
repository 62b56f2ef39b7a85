package app.storage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

/**
 * An utility to store a object in a file (xor encoding)
 */
public class ObjectCache<T> {
    private Context context;
    private CacheLocation location;
    private String fileName;
    private String directory;
    private File file;
    private boolean useXorFile = true;
    private boolean compressed = false;
    private Class<T> valueClass;
    private Type valueType;
    /**
     * The in-memory copy. Once it is set, get returns it without rereading the file, so outside
     * changes to the file are not seen.
     */
    private volatile T value;

    public enum CacheLocation {
        Inner,
        Ext,
        Absolute
    }

    /**
     * Package-private; instances come from Builder.build.
     */
    ObjectCache() {
    }

    /**
     * Returns false when external storage is unavailable, so resolveFile can fall back to inner
     * storage.
     */
    private boolean setExternalFile(Context context, String head, String filename) {
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir == null) {
            return false;
        } else {
            String path = externalFilesDir.getPath();
            this.file = new File(path + "/.file_cache/" + head + "/" + filename);
            ensureFileExists(file);
        }
        return true;
    }

    private void setInnerFile(Context context, String head, String filename) {
        String path = context.getFilesDir().getPath();
        // For example, with directory "default" and file "a.json", this gives
        // <filesDir>/file_cache/default/a.json. Ext uses ".file_cache" instead.
        this.file = new File(path + "/file_cache/" + head + "/" + filename);
        ensureFileExists(file);
    }

    private void setAbsoluteFile(String head, String filename) {
        // Here directory is taken as an absolute directory, not as a relative one.
        this.file = new File(head + "/" + filename);
        ensureFileExists(file);
    }

    /**
     * Resolved lazily and only once, so the file stays fixed for this cache's life. Synchronized
     * so concurrent first calls create it only once.
     */
    private synchronized void resolveFile() {
        if (this.file != null) {
            return;
        }
        switch (location) {
            case Absolute:
                setAbsoluteFile(directory, fileName);
                break;
            case Inner:
                setInnerFile(context, directory, fileName);
                break;
            case Ext:
                if (!setExternalFile(context, directory, fileName)) {
                    setInnerFile(context, directory, fileName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates the parent directories and an empty file. Failures are only logged, and an empty
     * file later reads as "", so get returns null.
     */
    private void ensureFileExists(File file) {
        File dir = file.getParentFile();
        if (dir == null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void disableXor() {
        this.useXorFile = false;
    }

    /**
     * Asynchronously get a object from this object cache
     * @return non-null object wrapped by Observable. Error will be sent to onError if no cache
     */
    public Observable<T> getAsync() {
        return Observable.just(Boolean.TRUE)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map(new Function<Boolean, T>() {
                @Override
                public T apply(Boolean aBoolean) throws Exception {
                    T objectInFile = get();
                    // Throwing here makes subscribers receive an error instead of a null item.
                    if (objectInFile == null) {
                        throw Exceptions.propagate(new Throwable("No Cache"));
                    }
                    return objectInFile;
                }
            });
    }
    /**
     * Get a object from this object cache
     * @return the object in this cache, null if failed
     */
    public T get() {
        resolveFile();
        if (value != null) {
            return value;
        }
        if (file != null) {
            // Locks on the class, not the instance, so reads and writes of every cache are
            // serialized together, even across different files.
            synchronized (ObjectCache.class) {
                String json;
                if (useXorFile) {
                    json = XorFileIo.readXorFile(file, "UTF-8");
                } else {
                    json = PlainFileIo.readPlainFile(file, "UTF-8");
                }
                // A null result from decompress falls through to the emptiness check below.
                if (compressed) {
                    json = StringCodec.decompress(json);
                }
                // Nothing is cached here, so the next call tries the file again.
                if (TextUtils.isEmpty(json)) {
                    return null;
                }

                // A parse failure is ignored and the method returns whatever value holds, normally
                // null.
                try {
                    // valueType takes precedence so generic types keep their type arguments.
                    // valueClass serves plain classes.
                    if (valueType != null) {
                        value = new Gson().fromJson(json, valueType);
                    } else {
                        value = new Gson().fromJson(json, valueClass);
                    }
                } catch (Exception e) {
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Add a object into this object cache asynchronously.
     * @param newObj The object will be set into this object cache.
     */
    public void putAsync(@NonNull final T newObj) {
        // Despite @NonNull, a null argument is checked and silently ignored.
        if (newObj == null) {
            return;
        }
        Observable.just(newObj)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                    }
                })
                .map(new Function<T, Boolean>() {
                    @Override
                    public Boolean apply(T t) throws Exception {
                        return put(t);
                    }
                })
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Add a object into this object cache
     * @param newObj The object will be set into this object cache.
     * @return true if the object was handed to the file writer, false if there is no cache file or the object is null
     */
    public Boolean put(@NonNull T newObj) {
        resolveFile();
        if (file == null || newObj == null) {
            return false;
        }
        String path = file.getPath();

        try {
            synchronized (ObjectCache.class) {
                // Set under the lock, so a get that is reading the old file cannot overwrite it,
                // and before writing, so get returns the new object even if the file write fails.
                value = newObj;
                String json = new Gson().toJson(newObj);
                if (compressed) {
                    json = StringCodec.compress(json);
                }
                if (useXorFile) {
                    XorFileIo.writeXorFile(json, file, "UTF-8");
                } else {
                    PlainFileIo.writePlainFile(json, file, "UTF-8");
                }
                return true;
            }
        } catch (Exception e) {
            // Gson and compression failures are rethrown unchecked, with the file path attached.
            throw new RuntimeException("CacheFilePath = " + path, e);
        }
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults are inner storage, directory "default", no compression, and XOR encoding.
         */
        private CacheLocation location = CacheLocation.Inner;
        private String fileName;
        private Class valueClass;
        private String directory = "default";
        private boolean compressed;
        private boolean plainText;
        private Type valueType;

        public Builder(@NonNull Context context, String fileName, @NonNull Class valueClass) {
            this.fileName = fileName;
            this.context = context;
            this.valueClass = valueClass;
        }

        /**
         * Only one of valueType and valueClass is set, depending on the constructor; the other
         * stays null.
         */
        public Builder(@NonNull Context context, String fileName, Type valueType) {
            this.context = context;
            this.fileName = fileName;
            this.valueType = valueType;
        }

        /**
         * Set a location for this cache.
         * @param location       Use inner file if Ext shared file not available.
         * @param relativePath   Default is "default". location is combined with CacheLocation and relativePath
         *                       to set a cache file dir
         * @return This instance of Builder
         */
        public Builder setLocation(CacheLocation location, @NonNull String relativePath) {
            // A null location makes this switch throw NullPointerException.
            switch (location) {
                case Absolute:
                    this.location = CacheLocation.Absolute;
                    break;
                case Ext:
                    this.location = CacheLocation.Ext;
                    break;
                case Inner:
                    this.location = CacheLocation.Inner;
                    break;
                default:
                    break;
            }
            // For Absolute, this is the full directory path.
            this.directory = relativePath;
            return this;
        }

        /**
         * Enable deflate compression
         * @return This instance of Builder
         */
        public Builder enableCompression() {
            this.compressed = true;
            return this;
        }

        /**
         * Build a object cache.
         * @return A new object cache configured by this builder
         */
        public<T> ObjectCache<T> build() {
            // Checked here because the file is not resolved until the first get or put.
            if (TextUtils.isEmpty(fileName)) {
                throw new NullPointerException("fileName is Null");
            }
            ObjectCache<T> cache = new ObjectCache<>();
            // The application context is kept so the cache does not hold a shorter-lived context.
            cache.context = context.getApplicationContext();
            cache.valueClass = valueClass;
            cache.valueType = valueType;
            cache.location = location;
            cache.fileName = fileName;
            cache.directory = directory;
            cache.compressed = compressed;
            if (this.plainText) {
                cache.disableXor();
            }

            return cache;
        }
    }
}
