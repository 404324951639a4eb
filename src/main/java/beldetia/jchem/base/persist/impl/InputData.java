/*
 * Declares an empty class with no fields or methods.
 */
package beldetia.jchem.base.persist.impl;

public class InputData {
}
