// Stand-in for LitePal's org.litepal.annotation.Column (the LitePal ORM is served by no registry
// reachable here). Column options read by org.litepal.tablemanager.Table.
package org.litepal.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** NOT NULL when false. */
    boolean nullable() default true;

    /** UNIQUE when true. */
    boolean unique() default false;

    /** Column default, used when a row is inserted without a value for this column. */
    String defaultValue() default "";

    /** The field is not stored at all when true. */
    boolean ignore() default false;
}
