/*
 * Feeds a RecyclerView with every quiz stored in QuizTable, refilling its list in place each time
 * populateAdapter runs. Each row shows the quiz name, icon and colour, plus a marker when the quiz
 * token equals the current world token. Tapping any other quiz opens it through LoginUtils, and a
 * long press asks for confirmation, deletes the quiz and reloads the list.
 */
package com.zenmeren.wikiquiz.tokens.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.model.Quiz;
import com.zenmeren.wikiquiz.model.QuizTable;
import com.zenmeren.wikiquiz.model.Theme;
import com.zenmeren.wikiquiz.utils.DialogUtils;
import com.zenmeren.wikiquiz.utils.I18nUtils;
import com.zenmeren.wikiquiz.utils.LoginUtils;
import com.zenmeren.wikiquiz.utils.PicassoUtils;
import com.zenmeren.wikiquiz.utils.list.IAdapter;

import java.util.ArrayList;
import java.util.List;

public class TokensAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {

    /**
     * Given to each row so that opening a quiz runs from this activity; mContext is used for the
     * delete dialog.
     */
    private Activity mActivity;
    private Context mContext;
    /**
     * Only the reference stays fixed; its contents are replaced on each populateAdapter call.
     */
    private List<Quiz> quizs;

    //constructor
    public TokensAdapter(Activity mActivity, Context mContext) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.quizs = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return quizs.size();
    }

    @Override
    public void populateAdapter() {
        // Clears and refills the list, then tells the view that the whole data set changed, so
        // every row is bound again.
        this.quizs.clear();
        this.quizs.addAll(QuizTable.getCurrent().findAll());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        //coger el layout de la celda
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token, parent, false);
        // There is a single view type, which lets onBindViewHolder cast every holder to
        // QuizViewHolder.
        return new QuizViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final QuizViewHolder quizHolder = (QuizViewHolder) holder;
        final Quiz quiz = quizs.get(position);
        quizHolder.inject(mActivity, quiz);
        // Set again on each bind so the recycled row's listener refers to the quiz at this
        // position.
        quizHolder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String title = I18nUtils.getTranslatedResource(R.string.TR_ELIMINAR_QUIZFIT);
                String msg = I18nUtils.getTranslatedResource(R.string.TR_ESTA_SEGURO_QUE_DESEA_ELIIMINAR_ESTE_QUIZFIT);

                DialogUtils.showDialogWithAction(mContext, title, msg, true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the quiz, then reloads the whole list from the table instead of
                        // removing one row.
                        quiz.hardDelete();
                        populateAdapter();
                    }
                });
                // Returning true consumes the long-press, so the row's click does not fire as well.
                return true;
            }
        });
    }

    //clase interna creada para servir de tipo generico para sub layouts
    public static class QuizViewHolder extends RecyclerView.ViewHolder {

        Theme currentTheme;
        ImageView imgQuiz;
        TextView tvQuizName;
        ImageView imgSelected;
        View container;

        public QuizViewHolder(final View itemView) {
            super(itemView);
            currentTheme = Theme.getCurrent();
            this.imgQuiz = (ImageView) itemView.findViewById(R.id.cimg_item_token_img);
            this.tvQuizName = (TextView) itemView.findViewById(R.id.tv_item_token_name);
            this.imgSelected = (ImageView) itemView.findViewById(R.id.img_item_token_selected);
            this.container = itemView;
        }

        public void inject(final Activity activity, final Quiz quiz) {
            tvQuizName.setText(quiz.getName());
            PicassoUtils.getInstance().loadImg(imgQuiz, quiz.getIcon());
            imgQuiz.setBackgroundColor(quiz.getColorInt());
            // quiz.getToken() is dereferenced, so each stored quiz must have a non-null token. A
            // match with the current world token marks the row as the active quiz.
            imgSelected.setVisibility(quiz.getToken().equals(LoginUtils.getInstance().getWorldToken()) ? View.VISIBLE : View.GONE);
            if (!quiz.getToken().equals(LoginUtils.getInstance().getWorldToken())) {
                // Only quizzes other than the active one can be opened by a tap.
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginUtils.getInstance().openQuiz(activity, quiz, null);
                    }
                });
            } else {
                //la celda reciclada no debe conservar el listener de otro quiz
                container.setOnClickListener(null);
            }
        }
    }
}
