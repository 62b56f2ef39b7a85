/*
 * Draws the phone sign-in form in Compose from the view model's LiveData, which asState turns into
 * state the composables read. Every edit and click goes back to the view model, so the view model
 * holds all the form's state. The code field forwards only inputs of at most MAX_VERIFICATION_CODE
 * characters. A loading flag adds a spinner below the fields, and the close mark calls the exit
 * handler.
 */
package com.evvozo.facee.app.login.phoneLogin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The phone sign-in form: number, "get code" button (its text and state from the view model) and
 * the code field; a full code signs in.
 */
@Composable
fun PhoneLoginScreen(viewModel: PhoneLoginViewModel, exitHandler: PhoneLoginActivity.ExitHandler) {
    // Each value falls back to its initial argument while the LiveData holds null; for example,
    // the button stays BTN_DISABLE until btnStatus is first set.
    val phone by viewModel.phoneNumber.asState("")
    val code by viewModel.verificationCode.asState("")
    val btnStatus by viewModel.btnStatus.asState(PhoneLoginViewModel.BTN_DISABLE)
    val btnText by viewModel.btnText.asState("")
    val loading by viewModel.showLoading.asState(false)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF16161E))
            .padding(24.dp)
    ) {
        Text(
            text = "✕",
            color = Color.White,
            fontSize = 20.sp,
            modifier = Modifier
                .testTag("close")
                .clickable { exitHandler.action() }
        )
        Spacer(modifier = Modifier.height(48.dp))
        PhoneLoginComposables.phoneNumberLabel()
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = phone,
                onValueChange = { viewModel.onPhoneNumberChange(it) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                singleLine = true,
                modifier = Modifier
                    .weight(1f)
                    .testTag("phone")
            )
            // The get-code text is blue and clickable only in BTN_ENABLE or BTN_RE_GET; any other
            // status greys it out and ignores taps.
            val enabled = btnStatus == PhoneLoginViewModel.BTN_ENABLE || btnStatus == PhoneLoginViewModel.BTN_RE_GET
            // The click passes the status read at this composition, so the view model can tell a
            // first request from a re-request.
            Text(
                text = btnText,
                color = if (enabled) Color(0xFF2D76FF) else Color(0x66FFFFFF),
                modifier = Modifier
                    .padding(start = 12.dp)
                    .testTag("getCode")
                    .clickable(enabled = enabled) { viewModel.onGetVerificationCodeClick(btnStatus) }
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        TextField(
            value = code,
            onValueChange = {
                if (it.length <= PhoneLoginViewModel.MAX_VERIFICATION_CODE) {
                    // Longer input is dropped whole rather than cut, so a paste past the limit
                    // leaves the field as it was.
                    viewModel.onVerificationCodeChange(it)
                    // Fires on each change that lands exactly on the max length, so deleting and
                    // retyping the last digit calls it again.
                    if (it.length == PhoneLoginViewModel.MAX_VERIFICATION_CODE) viewModel.onVerificationInputComplete()
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("code")
        )
        // The spacer and spinner appear only while showLoading is true; the fields stay editable
        // meanwhile.
        if (loading) {
            Spacer(modifier = Modifier.height(16.dp))
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    }
}

/** The LiveData's value as Compose state, observed while the screen is shown. */
@Composable
private fun <T> LiveData<T>.asState(initial: T): State<T> {
    // remember seeds the state once from the LiveData's current value, so the first frame shows it
    // without waiting for the observer.
    val state = remember { mutableStateOf(value ?: initial) }
    val owner = LocalLifecycleOwner.current
    // Keyed on the LiveData and the lifecycle owner, so a change of either removes the old
    // observer and adds a new one.
    DisposableEffect(this, owner) {
        // A null emission resets the state to initial instead of storing null.
        val observer = Observer<T> { state.value = it ?: initial }
        // Bound to the owner, so updates arrive only while its lifecycle is at least started, and
        // the latest value is delivered on start.
        observe(owner, observer)
        // Removing the observer on dispose keeps it from outliving the composable while the owner
        // stays alive.
        onDispose { removeObserver(observer) }
    }
    return state
}
