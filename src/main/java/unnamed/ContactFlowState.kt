package unnamed

/**
 * The state that ObserveContactByContinuation keeps while observeContactBy's mapped emit is
 * suspended; nothing reads a member of it.
 */
class ContactFlowState
