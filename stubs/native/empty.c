/*
 * Stand-in for the native libraries NetManager loads but whose work is done elsewhere on the host
 * (c++_shared, logs, p2p, sqlite3): an empty shared object, so System.loadLibrary succeeds.
 */
int chatcore_empty_library;
