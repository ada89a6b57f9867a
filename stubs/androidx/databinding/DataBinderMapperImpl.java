// Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data binding compiler
// generates in the application module (the runtime and its compiler are not served).
package androidx.databinding;

/**
 * The application's merged mapper: the app's own mapper (which brings its library modules' mappers
 * as dependencies), and the library modules' mappers for builds that hold them without the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // These mappers are loaded by class name on a lookup miss; the generated class adds mapper
        // instances directly.
        addMapper("com.lanmefen.grizzlies.DataBinderMapperImpl");
        addMapper("com.alnovex.emkitmanager.DataBinderMapperImpl");
        addMapper("com.alnovex.emvenue.DataBinderMapperImpl");
        addMapper("com.alnovex.venuewallet.DataBinderMapperImpl");
    }
}
