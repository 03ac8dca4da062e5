package com.fenvirix.fishrecipes

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser

import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.ProfileTaskListener
import app.ui.SuccessCallbackListener

/**
 * The signed-in account: name, mail and photo, e-mail verification, password confirmation,
 * password reset, and the user's own recipes and photos.
 */
class UserProfileActivity : AppCompatActivity() {

    /** The forgot-password dialog. */
    lateinit var dialog1: Dialog

    /** The password dialog. */
    lateinit var dialog2: AlertDialog

    lateinit var progressView: View

    /** The same view under the name ClickDispatcher calls. */
    fun progressBar(): View = progressView
    lateinit var verifyemaillin: View

    private lateinit var profileImageview: ImageView
    private lateinit var profilenameTextview: TextView
    private lateinit var profileemailTextview: TextView
    private lateinit var signinButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(getSharedPreferences("pref", MODE_PRIVATE).getInt("theme", R.style.AppTheme))
        setContentView(R.layout.activity_user_profile)

        progressView = findViewById(R.id.progressView)
        profileImageview = findViewById(R.id.profileImageview)
        profilenameTextview = findViewById(R.id.profilenameTextview)
        profileemailTextview = findViewById(R.id.profileemailTextview)
        verifyemaillin = findViewById(R.id.verifyemaillin)
        signinButton = findViewById(R.id.signinButton)
        val forgotTextview = findViewById<TextView>(R.id.forgotTextview)

        verifyemaillin.visibility = View.GONE
        signinButton.visibility = View.GONE
        val user = firebaseAuth().currentUser
        if (user != null) {
            if (!user.isEmailVerified) {
                verifyemaillin.visibility = View.VISIBLE
            }
            verifyemaillin.setOnClickListener {
                progressView.visibility = View.VISIBLE
                // ProfileTaskListener implements the raw OnCompleteListener, so Kotlin needs it cast to the task type.
                @Suppress("UNCHECKED_CAST")
                user.sendEmailVerification().addOnCompleteListener(ProfileTaskListener(this, user, 0) as OnCompleteListener<Void>)
            }

            // The password dialog confirms the account by signing in again with its password.
            val passwordView = LayoutInflater.from(this).inflate(R.layout.dialogbox_password, null)
            dialog2 = AlertDialog.Builder(this).setView(passwordView).create()
            val passwordEdittext = passwordView.findViewById<EditText>(R.id.passwordEdittext)
            passwordView.findViewById<Button>(R.id.okButton).setOnClickListener(ActionClickListener(user, passwordEdittext, this, dialog2, 3))
            passwordView.findViewById<Button>(R.id.cancelButton).setOnClickListener(ClickDispatcher(14, dialog2, this))
            signinButton.visibility = View.VISIBLE
            signinButton.setOnClickListener {
                progressView.visibility = View.VISIBLE
                dialog2.show()
            }
        }

        dialog1 = Dialog(this)
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog1.setContentView(R.layout.dialogbox_forgot)
        val emailEdittext = dialog1.findViewById<EditText>(R.id.emailEdittext)
        dialog1.findViewById<Button>(R.id.sendButton).setOnClickListener(ClickDispatcher(13, emailEdittext, this))
        forgotTextview.setOnClickListener { dialog1.show() }

        findViewById<Button>(R.id.myrecipesButton).setOnClickListener {
            startActivity(Intent(this, MyRecipesGridActivity::class.java))
        }
        findViewById<Button>(R.id.myphotosButton).setOnClickListener {
            startActivity(Intent(this, MyRecipeImagesActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // The account is reloaded so that name, photo and verification are current.
        val user = firebaseAuth().currentUser
        if (user != null) {
            user.reload().addOnSuccessListener(SuccessCallbackListener(1) { showUserDetails(user) })
        }
    }

    fun firebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    fun onVerificationMailSent() {
        Toast.makeText(this, getString(R.string.verification_mail_sent), Toast.LENGTH_SHORT).show()
    }

    fun onSignedIn() {
        signinButton.visibility = View.GONE
    }

    /**
     * Shows the account and stores its mail, name and photo address for the other screens.
     */
    fun showUserDetails(user: FirebaseUser) {
        val name = user.displayName ?: ""
        val email = user.email ?: ""
        val photoUrl = user.photoUrl?.toString() ?: DEFAULT_PHOTO_URL
        profilenameTextview.text = name
        profileemailTextview.text = email
        if (user.isEmailVerified) {
            verifyemaillin.visibility = View.GONE
        }
        if (photoUrl == DEFAULT_PHOTO_URL) {
            Glide.with(this).load(R.drawable.ic_profile).apply(RequestOptions.circleCropTransform()).into(profileImageview)
        } else {
            Glide.with(this).load(photoUrl).apply(RequestOptions.circleCropTransform()).into(profileImageview)
        }
        val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
        editor.putString("email", email)
        editor.putString("displayname", name)
        editor.putString("photourl", photoUrl)
        editor.commit()
    }

    private companion object {
        /** The address HomeActivity reads as "no photo" (it then shows ic_profile). */
        const val DEFAULT_PHOTO_URL = "https://dishes-api.example/images/default.jpg"
    }
}
