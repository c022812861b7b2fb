package shape.classes;

/**
 * Advances one dot per 300 ms tick and bounces at the ends. With 6 dots the index runs 0..5, then
 * 4.
 */
class DotsAnimator implements Runnable{
    final DotsProgressBar bar;

    DotsAnimator(DotsProgressBar paramAnimatedDotsView)
    {
        this.bar = paramAnimatedDotsView;
    }

    @Override
    public void run()
    {
        DotsProgressBar localAnimatedDotsView = this.bar;
        localAnimatedDotsView.activeIndex = (localAnimatedDotsView.activeIndex + this.bar.direction);
        if (this.bar.activeIndex < 0)
        {
            this.bar.activeIndex = 1;
            this.bar.direction = 1;
        } else if (this.bar.activeIndex > -1 + this.bar.dotsCount)
        {
            // With fewer than two dots there is no second-to-last, so the index stays at 0.
            if (-2 + this.bar.dotsCount >= 0)
            {
                this.bar.activeIndex = (-2 + this.bar.dotsCount);
                this.bar.direction = -1;
            } else {
                this.bar.activeIndex = 0;
                this.bar.direction = 1;
            }
        }
        this.bar.invalidate();
        this.bar.handler.postDelayed(this.bar.animator, 300L);
    }
}
