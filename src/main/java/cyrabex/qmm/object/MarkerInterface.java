/*
 * Declares no methods; implementing it only tags a class with this type.
 */
package cyrabex.qmm.object;

public interface MarkerInterface {

}
