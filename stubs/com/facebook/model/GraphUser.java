/* Stand-in for the Facebook SDK 3 sign-in service: a signed-in user (the game uses the type only). */
package com.facebook.model;

/**
 * Empty, unlike the SDK's GraphUser with getters like getId.
 */
public interface GraphUser {
}
