package com.sdk.matmsdk

/**
 * An effect that invokes `handlePreviousUser` with the view model.
 */
class RefreshDataEffect(
    private val viewModel: AuthTestViewModel,
) {
    operator fun invoke() {
        // The view model is the only input that is passed on.
        handlePreviousUser(
            viewModel = viewModel
        )
    }
}
