// Stand-in for androidx.appcompat.app.AppCompatActivity (AppCompat 1.2.0).
package j.b.k;

import androidx.appcompat.app.AppCompatActivity;

/** The project's short name of AppCompatActivity; AboutActivity extends it and uses only the real members. */
public class h_2 extends AppCompatActivity {
}
