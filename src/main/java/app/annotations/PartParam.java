/*
 * A runtime-retained parameter annotation with two optional strings: value, empty by default, and
 * encoding, "binary" by default.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface PartParam {
    String value() default "";
    String encoding() default "binary";
}
