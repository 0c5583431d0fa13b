package androidx.databinding;

/**
 * The app's merged mapper, which DataBindingUtil uses: it holds the app module's mapper, and
 * through its dependencies the base adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selverex.tobap.DataBinderMapperImpl());
  }
}
