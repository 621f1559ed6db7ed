/*
 * A FunctionBase subtype that declares no methods of its own.
 */
package app.lambdas;

import kotlin.Function;

public interface FunctionMarkerS extends Function {
}
