/*
 * Declares an empty final class with no fields or methods.
 */
package com.belvivel.mob.quameren;

public final class SelfieActivity$$ExternalSyntheticBackport0 {
}
