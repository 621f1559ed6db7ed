/*
 * A FunctionBase subtype that declares no methods of its own.
 */
package app.lambdas;

import core.FunctionBase;

public interface FunctionMarkerU extends FunctionBase {
}
