// Stand-in for the host platform's API: carries a modality state in a coroutine context.
package com.intellij.openapi.application

import kotlin.coroutines.CoroutineContext

fun ModalityState.asContextElement(): CoroutineContext = ModalityStateElement(this)
