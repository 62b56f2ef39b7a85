/*
 * Provides a reusable composable label that shows the mobile phone number string in bold 16sp
 * white text.
 */
package com.evvozo.facee.app.login.phoneLogin

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.evvozo.facee.app.R

object PhoneLoginComposables {
    val phoneNumberLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.txt_mobile_phone_number),
            color = Color(0x66FFFFFF.toInt()),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

}
