package app.actions

/** Carries a presenter to a posted task. */
class PresenterHolder(val presenter: Any?)
