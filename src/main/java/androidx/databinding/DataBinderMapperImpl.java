package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name, as the data binding compiler writes it into
 * each app: it merges the app's own mapper, which in turn lists the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dorvorio.onphone.DataBinderMapperImpl());
  }
}
