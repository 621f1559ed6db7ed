/*
 * Six probability levels, with NEGLIGIBLE through HIGH declared after UNKNOWN and UNSPECIFIED.
 */
package ads.core;

/** Represents the probability that content falls into a harm category. */
public enum HarmProbability
{
    UNKNOWN,
    UNSPECIFIED,

    NEGLIGIBLE,

    LOW,
    MEDIUM,
    HIGH
}
