package com.garreno.app.utils.views.countryCodePicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// Countries offered by the picker: ISO code, dial code, name
private val pickerCountries = listOf(
    Triple("br", "+55", "Brasil"),
    Triple("pt", "+351", "Portugal"),
    Triple("ar", "+54", "Argentina"),
    Triple("cl", "+56", "Chile"),
    Triple("co", "+57", "Colombia"),
    Triple("mx", "+52", "México"),
    Triple("es", "+34", "España"),
    Triple("us", "+1", "United States"),
)

/**
 * A phone number with its country: a button that picks the country (dial code) and the number field.
 * Each change reports (dial code, number, country ISO code, whether the number has 8 to 15 digits).
 */
@Composable
fun CountryCodePickerView(
    countryIsoCode: String? = null,
    defaultCCode: String? = null,
    number: String? = null,
    onChange: (String, String, String, Boolean) -> Unit,
) {
    val initial = pickerCountries.firstOrNull { it.first.equals(countryIsoCode, ignoreCase = true) }
        ?: pickerCountries.firstOrNull { it.second == defaultCCode }
        ?: pickerCountries.first()
    var country by remember { mutableStateOf(initial) }
    var phone by remember { mutableStateOf(number.orEmpty()) }
    var expanded by remember { mutableStateOf(false) }

    fun report() {
        val digits = phone.count { it.isDigit() }
        onChange(country.second, phone, country.first, digits in 8..15)
    }

    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box {
            TextButton(onClick = { expanded = true }) {
                Text(text = "${country.first.uppercase()} ${country.second}")
            }
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                pickerCountries.forEach { item ->
                    DropdownMenuItem(
                        text = { Text(text = "${item.third} (${item.second})") },
                        onClick = {
                            country = item
                            expanded = false
                            report()
                        },
                    )
                }
            }
        }
        OutlinedTextField(
            value = phone,
            onValueChange = {
                phone = it.filter { c -> c.isDigit() }
                report()
            },
            modifier = Modifier.weight(1f).padding(start = 8.dp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
        )
    }
}
