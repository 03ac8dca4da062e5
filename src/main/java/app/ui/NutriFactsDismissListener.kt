package app.ui

import android.content.DialogInterface
import com.fenvirix.fishrecipes.AddMyRecipeActivity

/**
 * Closing the nutrition dialog of the recipe editor writes its eight fields back into
 * `nutriFacts`, joined with `<br>`, an empty field as "-" (the reverse of ClickDispatcher 0).
 */
class NutriFactsDismissListener(val activity: AddMyRecipeActivity) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        // List order fixes each value's slot in the joined string.
        val fields = listOf(
            activity.nutriItem1Field(), activity.nutriItem2Field(), activity.nutriItem3Field(), activity.nutriItem4Field(),
            activity.nutriItem5Field(), activity.nutriItem6Field(), activity.nutriItem7Field(), activity.nutriItem8Field()
        )
        activity.nutriFacts = fields.joinToString("<br>") { field ->
            val text = field.text.toString()
            // "-" keeps every slot filled, e.g. "100", "", "5" become "100<br>-<br>5" rather than
            // "100<br><br>5".
            if (text.isEmpty()) "-" else text
        }
    }
}
