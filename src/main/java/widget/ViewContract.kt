package widget

/**
 * The type ViewWrapper is handed on as; it asks for no members (ViewWrapper overrides none).
 */
interface ViewContract
