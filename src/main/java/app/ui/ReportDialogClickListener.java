/*
 * Handles a click in the report-recipe dialog for two detail screens: kind 0 serves DetailActivity
 * and any other kind serves MyRecipeDetailActivity. The checked radio button decides whether the
 * current recipe id, and on DetailActivity also its author, is added to block lists in the pref
 * SharedPreferences, followed by a restart into a fresh HomeActivity. Afterwards the button's
 * label and the typed text are sent as a URL-encoded report for the recipe id through the
 * activity's requestUrl. The block lists are delimited strings: recipe ids are wrapped in commas
 * and authors in pipes.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvirix.fishrecipes.DetailActivity;
import com.fenvirix.fishrecipes.HomeActivity;
import com.fenvirix.fishrecipes.MyRecipeDetailActivity;
import com.fenvirix.fishrecipes.R;

import java.net.URLEncoder;

import kotlin.jvm.internal.Intrinsics;

public final class ReportDialogClickListener implements DialogInterface.OnClickListener {
    public final EditText text;
    public final View view;
    public final int kind;
    /**
     * Holds the host activity, which is cast to the screen type that matches kind.
     */
    public final AppCompatActivity dialog;
    public final RadioGroup group;

    public ReportDialogClickListener(RadioGroup group, View view, AppCompatActivity dialog, EditText text, int kind) {
        this.kind = kind;
        this.group = group;
        this.view = view;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        RadioButton radioButton;
        SharedPreferences prefs;
        StringBuilder blockedBuilder;
        SharedPreferences.Editor editor;
        // One try covers both branches so that the checked exception declared by URLEncoder.encode
        // can leave through sneakyThrow.
        try {
            int kind = this.kind;
            EditText text = this.text;
            RadioGroup group = this.group;
            View view = this.view;
            AppCompatActivity hostActivity = this.dialog;
            Object currentId;
            switch (kind) {
                case 0: {
                    DetailActivity self = (DetailActivity) hostActivity;
                    Intrinsics.checkNotNullParameter(view, "$reportRecipeView");
                    Intrinsics.checkNotNullParameter(self, "this$0");
                    // A radio button must be checked: its id chooses the block action and, through
                    // findViewById, supplies the label sent in the report.
                    int checkedRadioId = group.getCheckedRadioButtonId();
                    radioButton = view.findViewById(checkedRadioId);
                    Intent homeIntent = null;
                    // radio4 blocks the recipe, radio6 blocks the recipe and its author
                    switch (checkedRadioId) {
                        case R.id.radio4:
                            prefs = self.getSharedPreferences("pref", Context.MODE_PRIVATE);
                            // The default ',' makes every id sit between commas: with no stored
                            // list, id 42 gives ",42,", and blocking 7 afterwards gives ",42,7,".
                            blockedBuilder = new StringBuilder(prefs.getString("blockedListRecipe", ","));
                            currentId = self.id;
                            if (currentId != null) {
                                blockedBuilder.append((String) currentId).append(',');
                                editor = prefs.edit();
                                editor.putString("blockedListRecipe", blockedBuilder.toString());
                                // commit writes synchronously and returns before HomeActivity is
                                // started.
                                editor.commit();
                                homeIntent = new Intent(self, HomeActivity.class);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("id");
                                throw null;
                            }
                            self.startActivity(homeIntent);
                            // finishAffinity closes this activity and the ones below it with the
                            // same affinity, but the method keeps running, so the report below is
                            // still sent.
                            self.finishAffinity();
                            break;
                        // radio5 blocks nothing; only the report is sent.
                        case R.id.radio5:
                            break;
                        case R.id.radio6:
                            prefs = self.getSharedPreferences("pref", Context.MODE_PRIVATE);
                            blockedBuilder = new StringBuilder(prefs.getString("blockedListRecipe", ","));
                            currentId = self.id;
                            if (currentId != null) {
                                blockedBuilder.append((String) currentId).append(',');
                                editor = prefs.edit();
                                // The author list defaults to '|', so names sit between pipes:
                                // with no stored list, an encoded name X is saved as "|X|".
                                String existing = prefs.getString("blockedListAuthor", "|");
                                Object author = self.auther;
                                if (author != null) {
                                    // The author name is encoded with TextFormatter.format before storing, so
                                    // comparisons must encode the same way.
                                    String encoded = TextFormatter.format((String) author);
                                    // Both lists are written through one editor and saved by a
                                    // single commit, so they change together.
                                    editor.putString("blockedListRecipe", blockedBuilder.toString());
                                    editor.putString("blockedListAuthor", existing + encoded + "|");
                                    editor.commit();
                                    homeIntent = new Intent(self, HomeActivity.class);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("auther");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("id");
                                throw null;
                            }
                            self.startActivity(homeIntent);
                            self.finishAffinity();
                            break;
                        default:
                            break;
                    }
                    // The button label and the typed text are joined by a space and URL-encoded as
                    // UTF-8 into one query value; for example "Spam" and "bad" become "Spam+bad".
                    String encodedText = URLEncoder.encode(radioButton.getText() + " " + text.getText(), "utf-8");
                    Intrinsics.checkNotNullExpressionValue(encodedText, "encode(msg, \"utf-8\")");
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://reports.example/api/reportbug.php?id=");
                    String recipeId;
                    if (self.id != null) {
                        recipeId = self.id;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    // The recipe id is appended as it is; only the message part goes through
                    // encoding.
                    sb.append(recipeId);
                    sb.append("&msg=");
                    sb.append(encodedText);
                    // The toast follows the requestUrl call directly; nothing here checks for a
                    // response.
                    self.requestUrl(sb.toString());
                    Toast.makeText(self, "Details reported. Thank you.", Toast.LENGTH_SHORT).show();
                    break;
                }
                default: {
                    // Same flow for the user's own recipes, except that radio6 writes only the
                    // recipe id, as radio4 does, and leaves the author list untouched.
                    MyRecipeDetailActivity self = (MyRecipeDetailActivity) hostActivity;
                    Intrinsics.checkNotNullParameter(view, "$reportRecipeView");
                    Intrinsics.checkNotNullParameter(self, "this$0");
                    int checkedRadioId = group.getCheckedRadioButtonId();
                    radioButton = view.findViewById(checkedRadioId);
                    Intent homeIntent = null;
                    switch (checkedRadioId) {
                        case R.id.radio4:
                            prefs = self.getSharedPreferences("pref", Context.MODE_PRIVATE);
                            blockedBuilder = new StringBuilder(prefs.getString("blockedListRecipe", ","));
                            currentId = self.id;
                            if (currentId != null) {
                                blockedBuilder.append((String) currentId).append(',');
                                editor = prefs.edit();
                                editor.putString("blockedListRecipe", blockedBuilder.toString());
                                editor.commit();
                                homeIntent = new Intent(self, HomeActivity.class);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("id");
                                throw null;
                            }
                            self.startActivity(homeIntent);
                            self.finishAffinity();
                            break;
                        case R.id.radio5:
                            break;
                        case R.id.radio6:
                            prefs = self.getSharedPreferences("pref", Context.MODE_PRIVATE);
                            blockedBuilder = new StringBuilder(prefs.getString("blockedListRecipe", ","));
                            currentId = self.id;
                            if (currentId != null) {
                                blockedBuilder.append((String) currentId).append(',');
                                editor = prefs.edit();
                                editor.putString("blockedListRecipe", blockedBuilder.toString());
                                editor.commit();
                                homeIntent = new Intent(self, HomeActivity.class);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("id");
                                throw null;
                            }
                            self.startActivity(homeIntent);
                            self.finishAffinity();
                            break;
                        default:
                            break;
                    }
                    String encodedText = URLEncoder.encode(radioButton.getText() + " " + text.getText(), "utf-8");
                    Intrinsics.checkNotNullExpressionValue(encodedText, "encode(msg, \"utf-8\")");
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://reports.example/api/reportbug.php?id=");
                    String recipeId;
                    if (self.id != null) {
                        recipeId = self.id;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("id");
                        throw null;
                    }
                    sb.append(recipeId);
                    sb.append("&msg=");
                    sb.append(encodedText);
                    self.requestUrl(sb.toString());
                    Toast.makeText(self, "Details reported. Thank you.", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        } catch (Throwable e) {
            // Rethrows the caught Throwable unchanged; the RuntimeException return type only lets
            // the call be written after throw.
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions (from URLEncoder.encode) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as is and no
        // throws clause is needed.
        throw (T) throwable;
    }
}
