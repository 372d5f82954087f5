/* Stand-in for SingleClick's annotation (library not served): marks a click handler whose repeated
   taps are filtered. The app's click handlers are already woven; they call SingleClickAspect. */
package cn.leo.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
}
