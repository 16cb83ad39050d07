/*
 * Stand-in for the gms sign-in callbacks that signin.SignInInternalClient registers; sign-in is
 * not rebuilt and nothing in the tree calls a member of it.
 */
package client;

public interface SignInCallbacks {
}
