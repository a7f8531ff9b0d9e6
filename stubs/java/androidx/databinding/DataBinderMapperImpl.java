// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding build generates
// for each app (no registry reachable here serves that build step): the root mapper, merging the
// app module's mapper with its dependencies.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.calmetia.univiewkeyboard.DataBinderMapperImpl());
    }
}
