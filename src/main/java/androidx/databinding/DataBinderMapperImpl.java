package androidx.databinding;

/**
 * The mapper that the data-binding compiler writes for the app, which DataBindingUtil looks up by
 * this name: it hands on to the app's own mapper (and, through it, to the base adapters' one).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zaldefen.ulifeplus.DataBinderMapperImpl());
  }
}
