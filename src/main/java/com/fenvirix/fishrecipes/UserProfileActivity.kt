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
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.UserProfileChangeRequest

import app.ui.ActionClickListener
import app.ui.ClickDispatcher
import app.ui.ProfileTaskListener
import app.ui.SuccessCallbackListener

/**
 * The account: sign in, sign up and sign out; for the signed-in user name, mail and photo, e-mail
 * verification, name and password changes behind password confirmation, password reset, and the
 * user's own recipes and photos.
 */
class UserProfileActivity : AppCompatActivity() {

    /** The forgot-password dialog. */
    lateinit var dialog1: Dialog

    /** The password dialog. */
    lateinit var dialog2: AlertDialog

    /**
     * Shown while an account task runs.
     */
    lateinit var progressView: View

    /** The same view under the name ClickDispatcher calls. */
    fun progressBar(): View = progressView
    lateinit var verifyemaillin: View

    private lateinit var profileImageview: ImageView
    private lateinit var profilenameTextview: TextView
    private lateinit var profileemailTextview: TextView
    private lateinit var signinButton: Button
    private lateinit var signedoutLinearlayout: View
    private lateinit var editLinearlayout: View
    private lateinit var signoutButton: Button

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
        signedoutLinearlayout = findViewById(R.id.signedoutLinearlayout)
        editLinearlayout = findViewById(R.id.editLinearlayout)
        signoutButton = findViewById(R.id.signoutButton)
        val forgotTextview = findViewById<TextView>(R.id.forgotTextview)

        // Signed out: sign in or create an account with e-mail and password (and a name for a new one).
        val nameField = findViewById<EditText>(R.id.accountnameEdittext)
        val emailField = findViewById<EditText>(R.id.accountemailEdittext)
        val passwordField = findViewById<EditText>(R.id.accountpasswordEdittext)
        findViewById<Button>(R.id.loginButton).setOnClickListener {
            // The mail is trimmed, but the password is sent exactly as typed, spaces included.
            onAccountTask(firebaseAuth().signInWithEmailAndPassword(emailField.text.toString().trim(), passwordField.text.toString()), null)
        }
        findViewById<Button>(R.id.signupButton).setOnClickListener {
            // A new account gets the trimmed name after it is created; see onAccountTask.
            onAccountTask(firebaseAuth().createUserWithEmailAndPassword(emailField.text.toString().trim(), passwordField.text.toString()),
                nameField.text.toString().trim())
        }
        signoutButton.setOnClickListener {
            firebaseAuth().signOut()
            // The cached account values are removed so other screens no longer see a signed-in
            // user. commit() finishes before the screen is redrawn.
            getSharedPreferences("pref", MODE_PRIVATE).edit().remove("email").remove("displayname").remove("photourl").commit()
            showAccount()
        }

        // Unlocked by the password dialog (re-authentication): change the name or the password.
        val newnameField = findViewById<EditText>(R.id.newnameEdittext)
        val newpasswordField = findViewById<EditText>(R.id.newpasswordEdittext)
        findViewById<Button>(R.id.changenameButton).setOnClickListener {
            // Nothing happens if the session has ended in the meantime.
            val user = firebaseAuth().currentUser ?: return@setOnClickListener
            onUpdated(user, user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(newnameField.text.toString().trim()).build()))
        }
        findViewById<Button>(R.id.changepasswordButton).setOnClickListener {
            val user = firebaseAuth().currentUser ?: return@setOnClickListener
            // Firebase refuses a password change without a recent sign-in, which the password
            // dialog provides.
            onUpdated(user, user.updatePassword(newpasswordField.text.toString()))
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
        showAccount()
    }

    /** Shows the parts for the signed-in user, or the sign-in form when there is none. */
    private fun showAccount() {
        val user = firebaseAuth().currentUser
        // Every optional part is hidden first, so each call starts from the same state and shows
        // only what applies.
        verifyemaillin.visibility = View.GONE
        signinButton.visibility = View.GONE
        editLinearlayout.visibility = View.GONE
        signedoutLinearlayout.visibility = if (user == null) View.VISIBLE else View.GONE
        signoutButton.visibility = if (user == null) View.GONE else View.VISIBLE
        // Own recipes and photos are kept by the signed-in user's mail.
        findViewById<View>(R.id.myrecipesButton).visibility = signoutButton.visibility
        findViewById<View>(R.id.myphotosButton).visibility = signoutButton.visibility
        if (user == null) {
            profilenameTextview.text = ""
            profileemailTextview.text = ""
            profileImageview.setImageResource(R.drawable.ic_profile)
            return
        }
        if (!user.isEmailVerified) {
            verifyemaillin.visibility = View.VISIBLE
        }
        // Set on each call, replacing the listener bound to an earlier user.
        verifyemaillin.setOnClickListener {
            progressView.visibility = View.VISIBLE
            // ProfileTaskListener implements the raw OnCompleteListener, so Kotlin needs it cast to the task type.
            @Suppress("UNCHECKED_CAST")
            user.sendEmailVerification().addOnCompleteListener(ProfileTaskListener(this, user, 0) as OnCompleteListener<Void>)
        }

        // The password dialog confirms the account by signing in again with its password.
        val passwordView = LayoutInflater.from(this).inflate(R.layout.dialogbox_password, null)
        // Rebuilt on each call so the OK button acts for the current user.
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

    /** Sign-in or sign-up result: the account is shown (a new one first gets its [name]), or the failure is told. */
    private fun onAccountTask(task: Task<AuthResult>, name: String?) {
        progressView.visibility = View.VISIBLE
        // Without an executor the listener runs on the main thread, so views can be changed here.
        task.addOnCompleteListener { result ->
            progressView.visibility = View.GONE
            if (!result.isSuccessful) {
                Toast.makeText(this, result.exception?.message ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
                return@addOnCompleteListener
            }
            val user = result.result.user
            // showAccount runs first, so the signed-in layout is visible before the details fill
            // it.
            showAccount()
            // Sign-in passes null, and a blank sign-up name arrives as ""; both skip the profile
            // update.
            if (name.isNullOrEmpty()) {
                showUserDetails(user)
            } else {
                // The name is stored on the account first; onUpdated then shows the details and
                // the update toast.
                onUpdated(user, user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(name).build()))
            }
        }
    }

    /** A name or password change: on success the account is shown again, else the failure is told. */
    private fun onUpdated(user: FirebaseUser, task: Task<Void>) {
        progressView.visibility = View.VISIBLE
        task.addOnCompleteListener { result ->
            progressView.visibility = View.GONE
            if (result.isSuccessful) {
                showUserDetails(user)
                Toast.makeText(this, getString(R.string.account_updated), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, result.exception?.message ?: getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The account is reloaded so that name, photo and verification are current.
        val user = firebaseAuth().currentUser
        // reload() refreshes the cached user. isEmailVerified only turns true after a reload once
        // the mail link has been used.
        if (user != null) {
            user.reload().addOnSuccessListener(SuccessCallbackListener(1) { showUserDetails(user) })
        }
    }

    fun firebaseAuth(): FirebaseAuth = FirebaseAuth.getInstance()

    fun onVerificationMailSent() {
        Toast.makeText(this, getString(R.string.verification_mail_sent), Toast.LENGTH_SHORT).show()
    }

    /** Re-authenticated: the name and password may be changed now. */
    fun onSignedIn() {
        signinButton.visibility = View.GONE
        editLinearlayout.visibility = View.VISIBLE
    }

    /**
     * Shows the account and stores its mail, name and photo address for the other screens.
     */
    fun showUserDetails(user: FirebaseUser) {
        val name = user.displayName ?: ""
        val email = user.email ?: ""
        // Without a photo, the default address is shown and stored; HomeActivity reads that value
        // as "no photo".
        val photoUrl = user.photoUrl?.toString() ?: DEFAULT_PHOTO_URL
        profilenameTextview.text = name
        profileemailTextview.text = email
        if (user.isEmailVerified) {
            verifyemaillin.visibility = View.GONE
        }
        // The default address itself is never loaded; the bundled ic_profile is drawn instead.
        if (photoUrl == DEFAULT_PHOTO_URL) {
            Glide.with(this).load(R.drawable.ic_profile).apply(RequestOptions.circleCropTransform()).into(profileImageview)
        } else {
            Glide.with(this).load(photoUrl).apply(RequestOptions.circleCropTransform()).into(profileImageview)
        }
        val editor = getSharedPreferences("pref", MODE_PRIVATE).edit()
        editor.putString("email", email)
        editor.putString("displayname", name)
        editor.putString("photourl", photoUrl)
        // commit() writes synchronously, so the values are stored when this returns.
        editor.commit()
    }

    private companion object {
        /** The address HomeActivity reads as "no photo" (it then shows ic_profile). */
        const val DEFAULT_PHOTO_URL = "https://dishes-api.example/images/default.jpg"
    }
}
