package com.sdk.matmsdk

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Label of the download button
internal fun TextButtonContent(context: Context): @Composable RowScope.() -> Unit = {
    Text(text = context.resources.getString(R.string.download_now))
}
