/*
 * Builds ViewPager pages for help screens. Each instantiateItem call inflates a page and applies
 * its background color and texts. It adds a background image for background type 5 and a main
 * image for types 1 and 2, then adds the page to the container. The screen list is the adapter's
 * own copy, replaced through setHelpScreens. Each instantiateItem call overwrites the view fields,
 * so they point at the page built most recently; setTexts and getContainerBackgroundVideo act on
 * that page.
 */
package com.zenmeren.wikiquiz.help;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeren.wikiquiz.R;
import com.zenmeren.wikiquiz.docs.multimedia.TextureVideoManager;
import com.zenmeren.wikiquiz.model.WorldHelpScreen;
import com.zenmeren.wikiquiz.utils.ColorUtils;
import com.zenmeren.wikiquiz.utils.FontManager;
import com.zenmeren.wikiquiz.utils.StringUtils;

import java.util.ArrayList;

public class HelpPagerAdapter extends PagerAdapter {

    /**
     * Views of the most recently instantiated page, reassigned on each instantiateItem call.
     */
    private TextView title;
    private TextView description;
    private ImageView mainImage;
    private ImageView backgroundImage;
    private TextureView svMultimediaVideo;
    private TextureView svMultimediaVideoBackground;
    Context mContext;
    LayoutInflater mLayoutInflater;
    ArrayList<WorldHelpScreen> helpScreens;
    private static TextureVideoManager mVideoDocManagerBg;
    private static TextureVideoManager mVideoDocManager;
    private static MediaPlayer mp;
    private static MediaPlayer mpBg;
    private View containerBackgroundVideo;
    private View containerVideo;
    private TextureVideoManager manager;


    public HelpPagerAdapter(Context context) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helpScreens = new ArrayList<>();
    }

    public TextureVideoManager getMainTextureVideoManager(){
        return mVideoDocManager;
    }

    public TextureVideoManager getBgTextureVideoManager(){
        return mVideoDocManagerBg;
    }

    public void  setHelpScreens(ArrayList<WorldHelpScreen> helpScreens){
        // Copies into the adapter's own list; if a pager is already attached, the caller must then
        // call notifyDataSetChanged, which this method does not do.
        this.helpScreens.clear();
        this.helpScreens.addAll(helpScreens);
    }


    @Override
    public int getCount() {
        return helpScreens.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself; the cast expects the root
        // of fragment_help to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Not attached during inflation; the view is added to the container below and returned as
        // the page key.
        View itemView = mLayoutInflater.inflate(R.layout.fragment_help, container, false);

        WorldHelpScreen screen = helpScreens.get(position);

        itemView.setBackgroundColor(ColorUtils.parseColor(screen.getBackgroundColor()));

        backgroundImage = (ImageView) itemView.findViewById(R.id.img_fragment_help_image_background);
        mainImage = (ImageView) itemView.findViewById(R.id.img_fragment_help_image);
        title = (TextView) itemView.findViewById(R.id.tv_fragment_help_title);
        description = (TextView) itemView.findViewById(R.id.tv_fragment_help_description);
        svMultimediaVideo = (TextureView) itemView.findViewById(R.id.video_surface);
        svMultimediaVideoBackground = (TextureView) itemView.findViewById(R.id.video_surface_background);
        containerVideo = itemView.findViewById(R.id.container_fragment_help_video);
        containerBackgroundVideo = itemView.findViewById(R.id.container_fragment_help_video_background);

        // The setters and loaders read the view fields assigned just above, so they must run after
        // those lookups.
        setTexts(screen);
        loadBackground(screen);
        loadMainMedia(screen);

        container.addView(itemView);
        return itemView;
    }

    private void loadBackground(WorldHelpScreen screen){
        // Background type 5 is a center-cropped image; for other types the image view keeps its
        // layout visibility.
        if(screen.getBackgroundType() == 5){
            Glide.with(mContext)
                    .load(screen.getMultimediaBackground())
                    .asBitmap().centerCrop()
                    .into(backgroundImage);
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    private void loadMainMedia(WorldHelpScreen screen){
        // Only types 1 and 2 carry a main image
        if(screen.getType() == 1 || screen.getType() == 2){
            // With resize, the whole image fits inside the view; otherwise it is cropped to fill
            // the view.
            if(screen.getResize()){
                Glide.with(mContext)
                        .load(screen.getMultimedia())
                        .asBitmap().fitCenter()
                        .into(mainImage);
            }else{
               Glide.with(mContext)
                        .load(screen.getMultimedia())
                        .asBitmap().centerCrop()
                        .into(mainImage);
            }
            mainImage.setVisibility(View.VISIBLE);
        }
    }

    public void getBackground(){

    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this page.
        container.removeView((RelativeLayout) object);
    }

    public void setTexts (WorldHelpScreen screen) {
        // One parsed color serves both texts; a title or description that is empty by isJSONEmpty
        // leaves its view as laid out.
        int color = ColorUtils.parseColor(screen.getTextColor());
        if (!StringUtils.isJSONEmpty(screen.getTitle())) {
            title.setText(screen.getTitle());
            title.setTypeface(FontManager.getInstance().getRobotoRegular());
            title.setTextColor(color);
        }
        if (!StringUtils.isJSONEmpty(screen.getScreenDescription())) {
            description.setText(screen.getScreenDescription());
            description.setTypeface(FontManager.getInstance().getRobotoRegular());
            description.setTextColor(color);
        }
    }

    public View getContainerBackgroundVideo(){
        // Belongs to the page instantiated last, or is null before any page is built.
        return containerBackgroundVideo;
    }


}
