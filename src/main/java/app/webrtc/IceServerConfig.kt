package app.webrtc

/** One STUN/TURN server for [PeerConnectionClient]: its url and, for TURN, the credentials. */
data class IceServerConfig(val url: String, val username: String = "", val password: String = "")
