package com.zenmeren.wikiquiz.permisions;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import com.zenmeren.wikiquiz.model.User;
import com.zenmeren.wikiquiz.model.World;

/**
 * Decide qué puede hacer el usuario en el mundo: jugar, retar, proponer y revisar preguntas.
 * También pide el permiso de Android para leer documentos.
 */
public class PermissionManager {

    /**
     * Código de la petición del permiso de lectura de documentos
     */
    private static final int REQUEST_DOCUMENT_PERMISSION = 600;

    private final World world;
    private final User user;

    public PermissionManager(World world, User user) {
        this.world = world;
        this.user = user;
    }

    /**
     * Se puede jugar cuando el mundo está dentro de fechas y de horario y deja jugar al usuario
     */
    public boolean canPlayIndividual() {
        // Boolean.TRUE.equals treats a null flag from the world as false, so a missing setting
        // denies play.
        return world != null && Boolean.TRUE.equals(world.getCanPlay()) && world.userCanPlay(user);
    }

    /**
     * Además de poder jugar, el mundo debe admitir retos y el usuario poder retar
     */
    public boolean canPlayChallenge() {
        // Both conditions are needed: the world must allow play now and the user must be able to
        // challenge.
        return canPlayIndividual() && btnChallengeIsVisible();
    }

    /**
     * El botón de reto se muestra aunque no se pueda jugar ahora, para poder explicar el motivo
     */
    public boolean btnChallengeIsVisible() {
        return world != null && Boolean.TRUE.equals(world.getWorldAllowChallenges()) && world.userCanChallenge(user);
    }

    /**
     * Only the world's flags decide this. Unlike playing, the user is not checked.
     */
    public boolean canAddQuestions() {
        return world != null && Boolean.TRUE.equals(world.getCanPlay()) && Boolean.TRUE.equals(world.getCanAddNewQuestion());
    }

    /**
     * Like canAddQuestions, this depends only on the world's flags and not on the user.
     */
    public boolean canRightQuestions() {
        return world != null && Boolean.TRUE.equals(world.getCanPlay()) && Boolean.TRUE.equals(world.getCanRightQuestion());
    }

    /**
     * Motivo por el que no se puede jugar: fuera de horario, o partida terminada o caducada
     */
    public String getMessageCantPlay() {
        if (world == null) {
            return null;
        }
        // The schedule message only applies while the game is still running. An ended game always
        // gets the general message, even outside the schedule.
        if (!world.isEndGame() && !world.isInSchedule()) {
            return world.getMessageTime();
        }
        return world.getMessageCantPlay();
    }

    /**
     * Adding and reviewing questions both require getCanPlay, so they share the reason given for
     * not playing.
     */
    public String getMessageCantAddOrRightQuestion() {
        return getMessageCantPlay();
    }

    /**
     * Comprueba el permiso de lectura de documentos y, si falta, lo pide (código 600, el que
     * esperan MenuActivity y FragmentContainerActivity) desde el fragment si se indica o desde la
     * activity.
     *
     * @return true si ya está concedido
     */
    public static boolean getDocumentPermission(Activity activity, Fragment fragment) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asking through the fragment sends the result to the fragment's
        // onRequestPermissionsResult, not only to the activity's.
        if (fragment != null) {
            fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_DOCUMENT_PERMISSION);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_DOCUMENT_PERMISSION);
        }
        // Also false right after asking. The user's answer arrives later in the permission result
        // callback.
        return false;
    }
}
