/*
 * Computes and caches one value per class, chosen by kind: 0 hands the class to i_2.a, any other
 * value creates an x0_2.
 */
package app.cache

import pd.x0_2

/**
 * Per-class value cache; [kind] selects what is computed for a class.
 */
class ComputedClassCache(val kind: Int) : ClassValue<Any?>() {
    @Suppress("UNCHECKED_CAST")
    public override fun computeValue(type: Class<*>): Any? =
            when (kind) {
                0 -> i_2.a(type as Class<out Throwable>)
                else -> x0_2()
            }
}
