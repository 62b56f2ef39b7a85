package bridge

/** A bridge registered with BridgeRegistry. */
interface Bridge
