/*
 * Marks the bean fields that the CSV and Excel exports write; runtime retention lets their
 * reflection checks see it.
 */
package com.fennorel.utils.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ExportData {

}
