/*
 * Declares a package-private final class with no members or behavior.
 */
package com.jalmerix.videoeditoreasy.showad;

final class EmptyHolder {
}
