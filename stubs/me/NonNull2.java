// Stands in for the shrunk non-null annotation me.NonNull2.
package me;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface NonNull2 {
}
