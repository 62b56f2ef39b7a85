package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: the app's mapper, which adds its modules' mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.evvozo.facee.DataBinderMapperImpl());
  }
}
