// Stand-in for the maker's field-enum library, which can't be had: the member its callers use.
package com.pelnelio.capture.field;

/** A constant with a numeric id from a sparse table. */
public interface ISparseFieldEnum extends IFieldEnum {
    int id();
}
