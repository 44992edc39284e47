package com.prirevik.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the maker's annotations library, which can't be had: marks a member as public API. */
@Retention(RetentionPolicy.CLASS)
public @interface Exposed {
}
